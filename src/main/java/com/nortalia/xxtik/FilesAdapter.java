/*
 * Displays File objects in a RecyclerView, one row per file with its name, its size in megabytes
 * and its last-modified date. ListAdapter compares each newly submitted list with the current one
 * through the item callback below, matching rows by file name and rebinding them when the File
 * differs. Tapping a row passes that row's File to whatever listener setOnItemClickListener last
 * stored, or does nothing when none is set.
 */
package com.nortalia.xxtik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;

public class FilesAdapter extends ListAdapter<File, RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    interface OnItemClickListener {
        void onItemClick(File file);
    }

    public static class FilesViewHolder extends RecyclerView.ViewHolder {
        private final ImageView fileIcon;
        private final TextView fileName;
        private final TextView fileDetails;
        private ConstraintLayout filesystemEntityItem;

        public FilesViewHolder(View itemView) {
            super(itemView);
            fileIcon = itemView.findViewById(R.id.filesystemEntityTypeIcon);
            fileName = itemView.findViewById(R.id.filesystemEntityTitle);
            fileDetails = itemView.findViewById(R.id.filesystemEntityDetails);
            filesystemEntityItem = itemView.findViewById(R.id.filesystemEntityItem);
        }
    }

    protected FilesAdapter() {
        super(itemCallback);
    }

    /**
     * Files with the same name in different folders count as the same item. File.equals compares
     * pathnames, not size or timestamp, so a file that changed on disk under the same path is not
     * rebound.
     */
    private static final DiffUtil.ItemCallback<File> itemCallback = new DiffUtil.ItemCallback<File>() {

        @Override
        public boolean areItemsTheSame(@NonNull File oldItem, @NonNull File newItem) {
            return oldItem.getName().equals(newItem.getName());
        }

        @Override
        public boolean areContentsTheSame(@NonNull File oldItem, @NonNull File newItem) {
            return oldItem.equals(newItem);
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.files_item, parent, false);
        return new FilesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final File itemFile = getItem(position);
        // onCreateViewHolder only ever creates FilesViewHolder, so this cast holds for every row.
        FilesViewHolder viewHolder = (FilesViewHolder) holder;
        viewHolder.fileName.setText(itemFile.getName());
        // Selected state is what lets a marquee-ellipsized TextView scroll long names.
        viewHolder.fileName.setSelected(true);
        long fileSizeInBytes = itemFile.length();
        // Bytes are divided by 1048576 and kept to two decimals, e.g. 1572864 bytes gives 1.50;
        // the decimal separator follows the default locale.
        String size = String.format("%.2f", fileSizeInBytes / (1024.0 * 1024));
        String lastmod = SimpleDateFormat.getDateInstance().format(itemFile.lastModified());
        viewHolder.fileDetails.setText(size + " MB , " + lastmod);
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        viewHolder.filesystemEntityItem.setOnClickListener(v -> {
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(itemFile);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
