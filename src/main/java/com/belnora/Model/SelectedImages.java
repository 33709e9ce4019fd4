package com.belnora.Model;

import java.io.File;
import java.io.Serializable;

/**
 * One selected page or folder: its position in the list it was picked from and its file.
 * Serializable because selections travel in Bundles.
 */
public class SelectedImages implements Serializable {
    /**
     * Index in the list the item was picked from.
     */
    private int position;
    /**
     * File is itself Serializable, so the whole object can go into a Bundle.
     */
    private File file;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
