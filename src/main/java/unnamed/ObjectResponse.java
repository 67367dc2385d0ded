/*
 * Response envelope whose data field holds a single entity, read back through getBody.
 */
package unnamed;

import java.io.Serializable;

public class ObjectResponse<BusinessEntity> extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 6864851322671452950L;
    private BusinessEntity data;

    public BusinessEntity getBody() {
        return data;
    }
}
