/*
 * Command-line driver for the library. It builds the implementation over the properties file named
 * in the first argument, picks an operation by the second argument and passes the remaining
 * arguments through as hex strings. Results are printed on standard output. A library failure
 * prints its code and message on standard error and ends with exit status 1, and an unknown
 * operation ends with status 2.
 */
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.DECRYPT_HOST_DATA;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.ENCRYPT_HOST_DATA;
import static com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptConstants.GENERATE_K_PUB;

import com.rensatec.sl.ar.core.libmcrypt.HostData;
import com.rensatec.sl.ar.core.libmcrypt.KpubData;
import com.rensatec.sl.ar.core.libmcrypt.LibMCrypt;
import com.rensatec.sl.ar.core.libmcrypt.exception.LibMCryptException;
import com.rensatec.sl.ar.core.libmcrypt.impl.LibMCryptImpl;

/**
 * Ejemplo de uso: {@code <fichero de propiedades> <operación> <datos...>}, donde la operación es
 * generateKpub (concentrador), encryptHostData (concentrador, contraseña y aleatorio opcional en
 * hexadecimal) o decryptHostData (datoHost).
 */
public class LibMCryptExample {

    public static void main(String[] args) {
        try {
            LibMCrypt libMCrypt = new LibMCryptImpl(args[0]);
            switch (args[1]) {
                case GENERATE_K_PUB:
                    KpubData kpubData = libMCrypt.generateKpub(args[2]);
                    System.out.println("kPubValue: " + kpubData.getKPubValue());
                    System.out.println("kPubCheck: " + kpubData.getKPubCheck());
                    break;
                case ENCRYPT_HOST_DATA:
                    // A fifth argument is taken as the random value in hex. Without it the library
                    // draws a fresh random value, so repeated runs give different host data for
                    // the same password.
                    HostData hostData = args.length > 4 ? libMCrypt.encryptHostData(args[2], args[3], args[4])
                            : libMCrypt.encryptHostData(args[2], args[3]);
                    System.out.println("datoHost: " + hostData.getHostData());
                    System.out.println("datoCheck: " + hostData.getDataCheck());
                    break;
                case DECRYPT_HOST_DATA:
                    // Prints the recovered password as hex, including the zero bytes added at
                    // encryption to fill whole blocks.
                    System.out.println(libMCrypt.decryptHostData(args[2]));
                    break;
                default:
                    System.err.println("Operación desconocida: " + args[1]);
                    System.exit(2);
            }
        } catch (LibMCryptException e) {
            System.err.println(e.getErrCode() + " " + e.getErrMsg());
            System.exit(1);
        }
    }
}
