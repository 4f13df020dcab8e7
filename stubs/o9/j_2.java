// Stand-in for Firebase Sessions' event logger (not served); nothing is sent.
package o9;

public final class j_2 {
}
