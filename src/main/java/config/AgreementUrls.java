package config;

/**
 * Links of the two agreements named on the one-click auth page: the setting "app.server", read
 * once when this class loads, plus a page path.
 */
public final class AgreementUrls {

    public static final String PLATFORM_AGREEMENT = System.getProperty("app.server", "") + "/appapi/page/agreement";

    public static final String PRIVACY_POLICY = System.getProperty("app.server", "") + "/appapi/page/privacy";

    private AgreementUrls() {
    }
}
