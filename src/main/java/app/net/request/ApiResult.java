/*
 * Carries one outcome to a ResultCallback: a code, a payload, a message and a cached flag. The
 * code alone decides the state, with 1 for success, 0 for empty and -1 for failure, and the
 * factories set it, so an ofMessage result counts as empty rather than failure. Results built from
 * stored copies set cached to true.
 */
package app.net.request;

public class ApiResult {

    int code;
    Object data;
    String message;
    /**
     * Defaults to false; only createCached changes it.
     */
    boolean cached = false;

    public static ApiResult create(Object data, String message, int code) {
        ApiResult result = new ApiResult();
        result.setData(data);
        result.setMessage(message);
        result.setCode(code);
        return result;
    }

    public static ApiResult createCached(Object data, boolean cached) {
        ApiResult result = create(data, "", 1);
        result.cached = cached;
        return result;
    }
    
    public static ApiResult ofData(Object data) {
        return create(data, "", 1);        
    }
    
    public static ApiResult ofMessage(String message) {
        return create("", message, 0);
    }
    
    public static ApiResult ofSuccess(String message) {
        return create("", message, 1);
    }
    
    public static ApiResult ofFailure(String message) {
        return create("", message, -1);
    }
    
    public static ApiResult ofEmpty() {
        return create("", "", 0);
    }

    public static ApiResult ofSuccessEmpty() {
        return create("", "", 1);
    }

    /**
     * Unchecked cast: clazz is not checked, so a wrong type fails with ClassCastException where
     * the caller assigns the value.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData(Class<T> clazz) {
        return (T) data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isCached() {
        return cached;
    }

    /**
     * True for both ofEmpty and ofMessage results, since both use code 0.
     */
    public boolean isEmpty() {
        return code == 0;
    }

    public boolean isSuccess() {
        return code == 1;
    }
    
    public boolean isFailure() {
        return code == -1;
    }

}
