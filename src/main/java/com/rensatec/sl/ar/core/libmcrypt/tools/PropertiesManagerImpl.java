package com.rensatec.sl.ar.core.libmcrypt.tools;

import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_IO_PROPERTIES;
import static com.rensatec.sl.ar.core.libmcrypt.exception.ErrorCodes.ERR_CRY_IO_PROPERTIES_MSG;

import com.rensatec.sl.ar.core.libmcrypt.exception.LibMCryptException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Almacén de propiedades guardado en un fichero de propiedades. Un fichero que aún no existe es un
 * almacén vacío.
 */
public class PropertiesManagerImpl implements PropertiesManager {

    private final File file;
    private final Properties properties = new Properties();

    /**
     * Crea el almacén leyendo el fichero de propiedades indicado, si existe.
     * @param fileName Ruta del fichero de propiedades.
     * @throws LibMCryptException Se devuelve una {@code LibMCryptException} si no se puede leer el fichero.
     */
    public PropertiesManagerImpl(String fileName) throws LibMCryptException {
        file = new File(fileName);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                throw new LibMCryptException(ERR_CRY_IO_PROPERTIES, ERR_CRY_IO_PROPERTIES_MSG);
            }
        }
    }

    @Override
    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    @Override
    public void put(String key, String value) {
        properties.setProperty(key, value);
    }

    @Override
    public Properties getProperties() {
        return properties;
    }

    /**
     * Guarda las propiedades en el fichero.
     * @throws LibMCryptException Se devuelve una {@code LibMCryptException} si no se puede escribir el fichero.
     */
    public void store() throws LibMCryptException {
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            throw new LibMCryptException(ERR_CRY_IO_PROPERTIES, ERR_CRY_IO_PROPERTIES_MSG);
        }
    }
}
