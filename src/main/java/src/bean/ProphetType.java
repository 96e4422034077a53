/*
 * Serializable holder for a single type string with a read-only getter.
 */
package src.bean;

import java.io.Serializable;

public class ProphetType implements Serializable {
    private String type;

    public String getType() {
        return type;
    }
}
