/*
 * Empty Serializable type: instances carry no data but can still be serialized.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
}
