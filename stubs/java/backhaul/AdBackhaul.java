// Stand-in for the ad platform's conversion backhaul that BackhaulManager reports to.
// This host has no ad platform: the report is accepted and goes nowhere.
package backhaul;

public final class AdBackhaul {

    private AdBackhaul() {
    }

    public static void report(String event, String imei, String oaid) {
    }
}
