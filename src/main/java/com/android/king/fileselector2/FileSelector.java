/*
 * Collects picker options through chained Builder setters, each returning the same builder, and
 * turns them into an Intent that opens FileSelectorActivity with every option as an extra. The
 * caller starts that Intent itself.
 */
package com.android.king.fileselector2;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Description: 选择文件+选择文件夹
 */
public class FileSelector {

    public static final class Builder {

        private Context mContext;
        //多选
        private boolean isMultiple = false;
        //最大选择文件数量
        private int maxCount = 1;
        //.wav, .png, .jpg ....
        private ArrayList<String> filterList;
        //请勿轻易随便更改文件根目录
        private String fileRoot;
        //根目录(用户指定，用来指定从哪个目录开始选择文件或文件夹)
        private String rootDir;
        //仅可选文件夹
        private boolean isOnlyFolder = false;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIsMultiple(boolean multiple) {
            isMultiple = multiple;
            return this;
        }

        /**
         * The count is stored unchecked, so zero or negative values pass straight into the extra.
         */
        public Builder setMaxCount(int count) {
            maxCount = count;
            return this;
        }

        public Builder setFileRoot(String root) {
            fileRoot = root;
            return this;
        }

        public Builder setFilters(ArrayList<String> filters) {
            filterList = filters;
            return this;
        }

        public Builder setRootDir(String dir) {
            rootDir = dir;
            return this;
        }

        public Builder isOnlyFolder(boolean onlyFolder) {
            isOnlyFolder = onlyFolder;
            return this;
        }

        /**
         * Options never set go out at their defaults: single choice, max count 1, files allowed,
         * and null for the filter list and both directories.
         */
        public Intent getIntent() {
            Intent intent = new Intent(mContext, FileSelectorActivity.class);
            intent.putExtra("multi_select", isMultiple);
            intent.putExtra("max_select_count", maxCount);
            intent.putExtra("file_root", fileRoot);
            // The list is put as an ArrayList extra, so its elements must be Strings.
            intent.putExtra("file_type", filterList);
            intent.putExtra("root_dir", rootDir);
            intent.putExtra("only_folder", isOnlyFolder);
            return intent;
        }
    }
}
