/*
 * Receives one object of any type through its single setData method.
 */
package app.data;

public interface DataSink {
    void setData(Object data);
}
