package utils;

/**
 * Subjects as JSON, by id, kept in SpUtils.
 */
public class SubjectCache {
    public static void put(String id, String json) {
        SpUtils.put("subject_" + id, json);
    }
}
