/*
 * Lets the caller browse the device's folders and hand back chosen paths. onCreate reads the
 * intent options, then showDir rebuilds fileList for one folder and refreshes the list, the empty
 * tip and the breadcrumb that showGuide draws. fileList is shared by the adapter, which draws it,
 * and by the item listener, which maps a tapped position back to a File for onFileClick.
 * selectList holds absolute paths across folder changes, so picks from several folders add up
 * until finishWithSelection packs them into the result intent. isBelow sets the upward limit for
 * both the breadcrumb and back.
 */
package com.android.king.fileselector2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Description: 文件/文件夹选择界面. Opens at file_root and lists its folders first, then its files
 * (only those whose name ends with one of file_type, when given). A folder tap goes into it; back
 * and the path bar go up, but not above root_dir (file_root when root_dir is not set). A file tap
 * selects it (single choice replaces, multi choice adds up to max_select_count). OK returns
 * RESULT_OK with "file_path_list": the selected absolute paths, or the current folder with
 * only_folder. Nothing selected gives a tip and no result.
 */
public class FileSelectorActivity extends AppCompatActivity {

    private boolean isMultiple;
    /**
     * Only checked in multi choice; it defaults to 1.
     */
    private int maxCount;
    private boolean isOnlyFolder;
    private ArrayList<String> filterList;
    /**
     * Upper limit for back and the breadcrumb; it defaults to the starting folder, so without
     * root_dir the user can't go above where they began.
     */
    private File topDir;
    private File currentDir;
    /**
     * The rows of the current folder in display order; a list position indexes it directly.
     */
    private final List<File> fileList = new ArrayList<>();
    /**
     * Absolute paths of the picked files; it is not cleared on a folder change, so picks from
     * other folders stay chosen and still count toward maxCount.
     */
    private final ArrayList<String> selectList = new ArrayList<>();

    private LinearLayout layoutGuide;
    private HorizontalScrollView scrollView;
    private TextView tvEmpty;
    private FileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_selector);
        Intent intent = getIntent();
        isMultiple = intent.getBooleanExtra("multi_select", false);
        maxCount = intent.getIntExtra("max_select_count", 1);
        isOnlyFolder = intent.getBooleanExtra("only_folder", false);
        filterList = intent.getStringArrayListExtra("file_type");
        String fileRoot = intent.getStringExtra("file_root");
        // Without file_root the browser starts at the external storage root.
        currentDir = fileRoot != null ? new File(fileRoot) : Environment.getExternalStorageDirectory();
        String rootDir = intent.getStringExtra("root_dir");
        topDir = rootDir != null ? new File(rootDir) : currentDir;

        ((TextView) findViewById(R.id.tv_title)).setText(isOnlyFolder ? R.string.title_select : R.string.file_select_title);
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText(R.string.file_select_ok);
        tvRight.setOnClickListener(v -> finishWithSelection());
        findViewById(R.id.btn_back_img).setOnClickListener(v -> onBackPressed());
        layoutGuide = findViewById(R.id.layoutGuide);
        scrollView = findViewById(R.id.scrollView);
        tvEmpty = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.listview);
        // The adapter must exist and the views must be found before showDir, which refreshes all
        // of them.
        adapter = new FileAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onFileClick(fileList.get(position)));
        showDir(currentDir);
    }

    private void showDir(File dir) {
        currentDir = dir;
        fileList.clear();
        // listFiles gives null for a folder that can't be read, which leaves the list empty and
        // shows the empty tip.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Folders are always listed so the user can go into them; files are listed only
                // outside only_folder mode and only when they pass the type filter.
                if (file.isDirectory() || (!isOnlyFolder && isWanted(file))) {
                    fileList.add(file);
                }
            }
        }
        // Folders come before files, and each group is ordered by name ignoring case; e.g. folder
        // c, file B.txt, folder a and file a.txt sort to a, c, a.txt, B.txt.
        Collections.sort(fileList, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(fileList.isEmpty() ? View.VISIBLE : View.GONE);
        showGuide();
    }

    /**
     * A plain suffix test in lower case: with file_type ["pdf"], "Report.PDF" passes. A null or
     * empty list lets every file through.
     */
    private boolean isWanted(File file) {
        if (filterList == null || filterList.isEmpty()) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String type : filterList) {
            if (name.endsWith(type.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** The path from topDir down to the current folder; a tap on a part goes back to it. */
    private void showGuide() {
        layoutGuide.removeAllViews();
        List<File> path = new ArrayList<>();
        // Walks up one parent at a time while still below topDir, putting each folder at the
        // front, so the list runs from top to current. E.g. topDir /sdcard and currentDir
        // /sdcard/a/b give [/sdcard, /sdcard/a, /sdcard/a/b]. A currentDir that is not below
        // topDir yields just itself.
        for (File dir = currentDir; dir != null; dir = isBelow(dir, topDir) ? dir.getParentFile() : null) {
            path.add(0, dir);
        }
        for (int i = 0; i < path.size(); i++) {
            File dir = path.get(i);
            if (i > 0) {
                ImageView arrow = new ImageView(this);
                arrow.setImageResource(R.drawable.icon_right);
                layoutGuide.addView(arrow);
            }
            TextView part = new TextView(this);
            // The storage root gets a label string rather than its file name.
            part.setText(dir.equals(Environment.getExternalStorageDirectory()) ? getString(R.string.file_select_storage) : dir.getName());
            part.setPadding(12, 0, 12, 0);
            // The last part, the folder on screen, is highlighted.
            part.setTextColor(i == path.size() - 1 ? getResources().getColor(R.color.file_blue) : 0xFF666666);
            part.setOnClickListener(v -> showDir(dir));
            layoutGuide.addView(part);
        }
        // Posted so the scroll runs after the new parts are laid out, keeping the current folder
        // in view at the right end.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_RIGHT));
    }

    /**
     * True only for a path strictly inside top. The separator added to top's path stops /sdcard/ab
     * from counting as inside /sdcard/a, and top itself gives false because its own path lacks the
     * trailing separator.
     */
    private static boolean isBelow(File dir, File top) {
        String parent = top.getAbsolutePath();
        return dir.getAbsolutePath().startsWith(parent.endsWith("/") ? parent : parent + "/");
    }

    private void onFileClick(File file) {
        if (file.isDirectory()) {
            showDir(file);
            return;
        }
        String path = file.getAbsolutePath();
        // A tap on a chosen file unchooses it in either mode, so a single choice can be cleared
        // too.
        if (selectList.contains(path)) {
            selectList.remove(path);
        } else if (!isMultiple) {
            selectList.clear();
            selectList.add(path);
        } else if (selectList.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.file_select_max_select, maxCount), Toast.LENGTH_SHORT).show();
        } else {
            selectList.add(path);
        }
        adapter.notifyDataSetChanged();
    }

    private void finishWithSelection() {
        ArrayList<String> result = new ArrayList<>();
        // In only_folder mode the answer is the folder on screen; files are not listed there, so
        // selectList plays no part.
        if (isOnlyFolder) {
            result.add(currentDir.getAbsolutePath());
        } else {
            result.addAll(selectList);
        }
        // With nothing chosen, the screen stays open with a tip and no result is set.
        if (result.isEmpty()) {
            Toast.makeText(this, R.string.file_select_no_select, Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("file_path_list", result));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps up one folder until it reaches topDir; at topDir, or outside it, the screen
        // closes as usual.
        if (isBelow(currentDir, topDir)) {
            showDir(currentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    private class FileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fileList.size();
        }

        @Override
        public Object getItem(int position) {
            return fileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused rows keep their old contents, so both branches below set every field they
            // show.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_file, parent, false);
            File file = fileList.get(position);
            String date = DateFormat.getDateFormat(FileSelectorActivity.this).format(file.lastModified());
            ((TextView) view.findViewById(R.id.text1)).setText(file.getName());
            ImageView icon = view.findViewById(R.id.icon_image);
            TextView iconText = view.findViewById(R.id.icon_text);
            ImageView check = view.findViewById(R.id.iv_check);
            TextView text2 = view.findViewById(R.id.text2);
            if (file.isDirectory()) {
                icon.setImageResource(R.drawable.icon_folder);
                iconText.setText("");
                check.setVisibility(View.GONE);
                text2.setText(date);
            } else {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                icon.setImageResource(R.drawable.icon_unknow);
                // The text after the last dot, upper-cased, labels the icon: "a.tar.gz" shows
                // "GZ", and a name without a dot shows nothing.
                iconText.setText(dot >= 0 ? name.substring(dot + 1).toUpperCase(Locale.ROOT) : "");
                check.setVisibility(View.VISIBLE);
                // The tick reflects whether this file's absolute path is in selectList, so it
                // stays correct after moving between folders.
                check.setImageResource(selectList.contains(file.getAbsolutePath()) ? R.drawable.icon_checked : R.drawable.icon_uncheck);
                text2.setText(Formatter.formatFileSize(FileSelectorActivity.this, file.length()) + "  " + date);
            }
            return view;
        }
    }
}
