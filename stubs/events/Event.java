// Stand-in for Firebase components' event internals (not served here); nothing in the app reaches this.
// A published event.
package events;

public class Event {
}
