/*
 * Serializable tree of java.io.File references three levels deep. The root holds a list of
 * directory items. Each item has a main file, a flat list of file entries and a list of sub
 * folders. Each sub folder repeats that shape with a list of child folders, and child folders hold
 * only a main file and file entries. The classes contain no logic, so every field stays null until
 * its setter is called, and setters store the caller's list itself rather than a copy.
 */
package com.belnora.Model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class DirectoryData implements Serializable {
    /**
     * Top-level list, null until setDirectoryData is called; the getter returns this same list, so
     * edits through it change the tree.
     */
    private ArrayList<DirectoryDataItem> directoryData;

    public void setDirectoryData(ArrayList<DirectoryDataItem> directoryData) {
        this.directoryData = directoryData;
    }

    public ArrayList<DirectoryDataItem> getDirectoryData() {
        return directoryData;
    }

    /**
     * First level of the tree; mainFile is the folder itself, while folderData and subFolder hold
     * its contents one and two levels down.
     */
    public static class DirectoryDataItem implements Serializable{
        private ArrayList<FolderDataItem> folderData;
        private ArrayList<SubFolder> subFolder;
        private File mainFile;

        public void setFolderData(ArrayList<FolderDataItem> folderData) {
            this.folderData = folderData;
        }

        public ArrayList<FolderDataItem> getFolderData() {
            return folderData;
        }

        public void setMainFile(File mainFile) {
            this.mainFile = mainFile;
        }

        public File getMainFile() {
            return mainFile;
        }

        public void setSubFolder(ArrayList<SubFolder> subFolder) {
            this.subFolder = subFolder;
        }

        public ArrayList<SubFolder> getSubFolder() {
            return subFolder;
        }

        /**
         * Leaf entry wrapping a single file, reused for the file lists at all three levels.
         */
        public static class FolderDataItem implements Serializable{
            private File subFile;

            public void setSubFile(File subFile) {
                this.subFile = subFile;
            }

            public File getSubFile() {
                return subFile;
            }
        }

        /**
         * Second level: same main file plus file list shape as the item above, plus its own child
         * folder list.
         */
        public static class SubFolder implements Serializable{
            private ArrayList<FolderDataItem> subFolderData;
            private File subFolderMainFile;
            private ArrayList<ChildFolder> childFolder;

            public void setSubFolderData(ArrayList<FolderDataItem> subFolderData) {
                this.subFolderData = subFolderData;
            }

            public ArrayList<FolderDataItem> getSubFolderData() {
                return subFolderData;
            }

            public void setSubFolderMainFile(File subFolderMainFile) {
                this.subFolderMainFile = subFolderMainFile;
            }

            public File getSubFolderMainFile() {
                return subFolderMainFile;
            }

            public void setChildFolder(ArrayList<ChildFolder> childFolder) {
                this.childFolder = childFolder;
            }

            public ArrayList<ChildFolder> getChildFolder() {
                return childFolder;
            }
        }

        /**
         * Third and deepest level, with no further nested folder list.
         */
        public static class ChildFolder implements Serializable{
            private ArrayList<FolderDataItem> childFolderData;
            private File childFolderMainFile;

            public void setChildFolderData(ArrayList<FolderDataItem> childFolderData) {
                this.childFolderData = childFolderData;
            }

            public ArrayList<FolderDataItem> getChildFolderData() {
                return childFolderData;
            }

            public void setChildFolderMainFile(File childFolderMainFile) {
                this.childFolderMainFile = childFolderMainFile;
            }

            public File getChildFolderMainFile() {
                return childFolderMainFile;
            }
        }
    }
}
