/*
 * Data holder for one tracking event, with Gson names mapping each field to its serialized key.
 * PropertyLogger fills it through the setters, and the all-arguments constructor sets every field
 * as given.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import org.json.JSONObject;

//属性埋点数据
public class TrackEvent{

    /**
     * 数据库的主键、自增ID。
     */
    @SerializedName("db_auto_id")
    public Long dbAutoId;

    /**
     * 事件进行时的“distinct_id”属性。
     */
    @SerializedName("distinct_id")
    public String distinctId;

    /**
     * 数据时间戳。
     */
    @SerializedName("time")
    public long time;

    /**
     * 采集类型
     */
    @SerializedName("type")
    public String type= "track";

    /**
     * 事件名。
     */
    @SerializedName("event")
    public String event;

    /**
     * 事件用户所属项目名称。
     */
    @SerializedName("project")
    public String project;

    /**
     * 数据属性，为JSON字符串。
     */
    @SerializedName("properties")
    public JSONObject properties;

    /**
     * Leaves dbAutoId null, time at 0 and type at "track" until the setters fill them.
     */
    public TrackEvent() {
    }

    /**
     * Unlike the no-argument constructor, this one does not keep the "track" default: a null type
     * argument leaves type null.
     */
    public TrackEvent(Long dbAutoId,
                      String distinctId,
                      long time,
                      String type,
                      String event,
                      String project,
                      JSONObject properties) {
        this.dbAutoId = dbAutoId;
        this.distinctId = distinctId;
        this.time = time;
        this.type = type;
        this.event = event;
        this.project = project;
        // Holds the caller's JSONObject itself, so later changes to that object show in this
        // event.
        this.properties = properties;
    }

    public Long getDbAutoId() {
        // A boxed Long, so null can stand for no id, unlike time, which defaults to 0.
        return dbAutoId;
    }

    public void setDbAutoId(Long dbAutoId) {
        this.dbAutoId = dbAutoId;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public JSONObject getProperties() {
        // Returns the stored JSONObject itself, so changes made through it alter this event.
        return properties;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }
}
