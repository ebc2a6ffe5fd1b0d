package app.camera2;

/**
 * Back action of the camera screen: leaves it without a result.
 */
public interface ActionListener {
    void onBack();
}
