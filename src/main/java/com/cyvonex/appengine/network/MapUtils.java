/*
 * Reflects over the public fields of BaseCommonParams and maps each field name to its value as
 * text, for the common request parameters.
 */
package com.cyvonex.appengine.network;

import com.cyvonex.appengine.network.base.BaseCommonParams;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns the common params into the field-name/value map sent with every request.
 */
public class MapUtils {

    public static Map<String, String> getMapParams(BaseCommonParams params) {
        Map<String, String> map = new HashMap<>();
        // Uses BaseCommonParams.class, not the argument's class, so fields a subclass adds are
        // left out. Static fields are skipped.
        for (Field field : BaseCommonParams.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(params);
                // A null value becomes ""; 3 becomes "3".
                map.put(field.getName(), value == null ? "" : String.valueOf(value));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
