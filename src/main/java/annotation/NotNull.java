package annotation;

public @interface NotNull {
}
