/*
 * Read-only holder for the config service reply; statusCode is boxed, so it can be null.
 */
package configmodel;

/**
 * The assist config service's answer: a status, a message and the config it returns.
 */
public class ApiResponse {
    private Integer statusCode;
    private String message;
    private ConfigItem config;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public ConfigItem getConfig() {
        return config;
    }
}
