/*
 * Response envelope whose data field is a JSON array of entities; data has no setter and is filled
 * by reflective deserialization.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class ListResponse<BusinessEntity> extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -3025722466595567183L;
    private List<BusinessEntity> data;

    public List<BusinessEntity> getData() {
        return data;
    }
}
