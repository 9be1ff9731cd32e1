/* Stand-in for the host platform: production when the system property kd.env.product is true. */
package kd.bos.metadata.devportal;

public class EnvTypeHelper {
    public static boolean isProductEnv() { return Boolean.getBoolean("kd.env.product"); }
}
