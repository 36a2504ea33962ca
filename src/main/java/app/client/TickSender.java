/*
 * Starts at most one sender thread, because the started flag is static and shared by every
 * instance; later startOnce calls on any instance do nothing.
 */
package app.client;

// Keep-alive thread: sends a tick packet every four minutes, forever
public final class TickSender extends Thread {
    private PacketChannel connection;
    private boolean stopRequested = false;
    private static boolean started = false;

    public TickSender(PacketChannel connection) {
        this.setName("OtpravkaTikov");
        this.connection = connection;
    }

    // Starts the thread the first time only
    public final synchronized void startOnce() {
        if(!started) {
            started = true;
            this.start();
        }
    }

    public final void run() {
        while(true) {
            try {
                Packet packet;
                (packet = new Packet(4198432, 1)).kind = -1;
                packet.target = -1;
                packet.value = -999;
                this.connection.send(packet);
            } catch (Exception e) {
            }

            try {
                sleep(240000L);
            } catch (InterruptedException e) {
            }
        }
    }
}
