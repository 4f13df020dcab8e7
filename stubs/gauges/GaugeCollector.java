// Stand-in for Firebase Performance's gauge collector (not served here); nothing in the app reaches this.
package gauges;

import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;

import perfdata.GaugeReading;

public class GaugeCollector {
    public final ArrayList<GaugeReading> readings = new ArrayList<>();

    public GaugeReading collectReading(Timer timer) {
        return null;
    }
}
