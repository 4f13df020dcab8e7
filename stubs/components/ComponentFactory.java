// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package components;

public interface ComponentFactory {
    Object createComponent(ComponentContainer container);
}
