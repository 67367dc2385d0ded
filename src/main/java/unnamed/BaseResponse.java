/*
 * Common envelope for API replies carrying a string code and message; success is decided from the
 * code alone.
 */
package unnamed;

import com.melnovan.core.http.api.IResp;

import java.io.Serializable;

public class BaseResponse implements IResp, Serializable {
    private static final long serialVersionUID = 5455325610648663134L;
    private static final String SUCCESS = "200";
    private static final String SUCCESS_ZERO = "0";
    private String code;
    private String msg;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    @Override
    public boolean isSuccess() {
        // True for "200" or "0"; a null code or any other code, such as "500", counts as failure.
        return SUCCESS.equals(code) || SUCCESS_ZERO.equals(code);
    }

}
