/*
 * Empty serializable type that declares no fields or methods.
 */
package src.bean;

import java.io.Serializable;

public class AdConfigBean implements Serializable {
}
