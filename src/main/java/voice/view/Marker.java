/*
 * Empty interface with no methods; implementing it only adds the type.
 */
package voice.view;

public interface Marker {
}
