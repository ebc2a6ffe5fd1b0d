package tasks;

/** A task held in a bounded queue (KeyManagerBase.enqueueTask keeps at most 20 of them). */
public class QueuedTask {
}
