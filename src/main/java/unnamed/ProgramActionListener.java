package unnamed;

/**
 * A linked-content list that the host asks to reload its programs.
 */
public interface ProgramActionListener {
    /**
     * Takes no data; each implementation reloads its own programs.
     */
    void refreshPrograms();
}
