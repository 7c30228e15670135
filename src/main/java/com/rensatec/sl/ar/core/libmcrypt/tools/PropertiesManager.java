package com.rensatec.sl.ar.core.libmcrypt.tools;

import java.util.Properties;

public interface PropertiesManager {
    /**
     * Returns the property requested.
     * @param key Property key.
     * @return Property.
     */
    String getProperty(String key);

    /**
     * Adds a property.
     * @param key Property key.
     * @param value Property value.
     */
    void put(String key, String value);

    /**
     * Get Properties object.
     * @return Properties object.
     */
    Properties getProperties();
}
