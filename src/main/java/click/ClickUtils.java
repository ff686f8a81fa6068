package click;

/**
 * The same calls as ui.ClickUtils.
 */
public class ClickUtils extends ui.ClickUtils {
}
