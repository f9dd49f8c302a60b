package config;

/**
 * Pages of the agreements shown on the login screens, served by the app's server.
 */
public final class AgreementUrls {

    public static final String PLATFORM_AGREEMENT = System.getProperty("app.server", "") + "/appapi/page/agreement";

    public static final String PRIVACY_POLICY = System.getProperty("app.server", "") + "/appapi/page/privacy";

    private AgreementUrls() {
    }
}
