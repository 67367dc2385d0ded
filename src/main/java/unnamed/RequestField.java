/*
 * Marks a request field for RequestFieldReader and sets, per field, whether its string value is
 * MD5-hashed, RSA-encrypted, or kept when empty.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention is required because the reader finds the annotation by reflection.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface RequestField {
    /**
     * 是否加密MD5
     */
    boolean md5() default false;

    /**
     * 是否加密RSA
     */
    boolean rsa() default false;

    /**
     * 是否包含空值
     */
    boolean includeEmpty() default true;
}
