package app.flutter.bridge;

/**
 * Marker type for the singleton holder's constructor of BridgeEventRegistry.
 */
public class ConstructorMarker {
}
