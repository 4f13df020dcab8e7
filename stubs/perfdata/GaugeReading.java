// Stand-in for Firebase Performance's gauge reading (not served here); nothing in the app reaches this.
package perfdata;

public class GaugeReading {
}
