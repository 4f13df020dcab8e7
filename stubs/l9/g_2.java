// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
// The user-agent publisher.
package l9;

public interface g_2 {
}
