/*
 * Binds folder rows for a list, showing each folder's name, item count, last-modified date and
 * time, and a thumbnail taken from its first file. The string folderType picks one of three
 * nesting levels: the top-level items, the subfolders of item mainPosition, or the child folders
 * of subfolder subPosition of that item. getCount and getView branch on folderType the same way,
 * so the row count and the row contents come from the same list. Each row view carries its
 * ViewHolder as a tag, so recycled rows skip the view lookups.
 */
package com.belnora.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belnora.Activity.MainActivity;
import com.belnora.Model.DirectoryData;
import com.belnora.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SelectTargetListAdapter extends ArrayAdapter<DirectoryData.DirectoryDataItem> {
    ArrayList<DirectoryData.DirectoryDataItem> directoryDataItems = new ArrayList<>();
    MainActivity mContext;
    /**
     * Shared by every getView call and overwritten each time, so it only holds the holder of the
     * row being bound at that moment, never state for a given position.
     */
    ViewHolder viewHolder;
    /**
     * Must not be null, because getCount and getView call equalsIgnoreCase on it before anything
     * else.
     */
    String folderType;
    /**
     * Index into directoryDataItems, used only at the subfolder and child-folder levels; at the
     * top level it is ignored.
     */
    int mainPosition;
    /**
     * Index into the subfolder list of item mainPosition, read only at the child-folder level.
     */
    int subPosition;

    /**
     * directoryDataItems is kept by reference, not copied, and is also handed to ArrayAdapter.
     * Outside changes to the list show up after notifyDataSetChanged.
     */
    public SelectTargetListAdapter(MainActivity mContext, ArrayList<DirectoryData.DirectoryDataItem> directoryDataItems,int mainPosition,int subPosition, String folderType) {
        super(mContext, R.layout.item_folder_list_items, directoryDataItems);
        this.directoryDataItems = directoryDataItems;
        this.mContext = mContext;
        this.folderType=folderType;
        this.mainPosition = mainPosition;
        this.subPosition = subPosition;
    }

    @Override
    public int getCount() {
        // Any folderType other than "MainFolder" or "SubFolder", compared without case, is taken
        // as the third level. That level needs both mainPosition and subPosition to be valid
        // indexes.
        if(folderType.equalsIgnoreCase("MainFolder"))
            return directoryDataItems.size();
        else if(folderType.equalsIgnoreCase("SubFolder")){
            return directoryDataItems.get(mainPosition).getSubFolder().size();
        }
        return directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().size();

    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Caches the row's child views after the first lookup so that binding a recycled row needs no
     * findViewById calls.
     */
    private static class ViewHolder {
        LinearLayout lv_grid_item;
        ImageView iv_doc;
        ImageView iv_more;
        TextView tv_doc_name;
        TextView tv_doc_time;
        TextView tv_doc_date;
        TextView tv_doc_no;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The parent is passed for layout parameters but attachToRoot is false, since the list
            // view attaches the returned row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_folder_list_items, parent, false);
            viewHolder.lv_grid_item = convertView.findViewById(R.id.lv_item);
            viewHolder.iv_doc = convertView.findViewById(R.id.iv_doc);
            viewHolder.iv_more = convertView.findViewById(R.id.iv_more);
            viewHolder.tv_doc_date = convertView.findViewById(R.id.tv_doc_date);
            viewHolder.tv_doc_name = convertView.findViewById(R.id.tv_doc_name);
            viewHolder.tv_doc_no = convertView.findViewById(R.id.tv_doc_no);
            viewHolder.tv_doc_time = convertView.findViewById(R.id.tv_doc_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Done on every bind, recycled rows included, so the more icon never appears in this list.
        viewHolder.iv_more.setVisibility(View.GONE);
        if(folderType.equalsIgnoreCase("MainFolder")) {
            viewHolder.tv_doc_name.setText(String.valueOf(directoryDataItems.get(position).getMainFile().getName()));
            // Counts the entries in the folder's data list, not its subfolders; the else branch
            // further down may replace this number.
            viewHolder.tv_doc_no.setText(String.valueOf(directoryDataItems.get(position).getFolderData().size()));
            try {
                // Date and time both come from the same lastModified value; "hh:mm aa" is a
                // 12-hour clock with a marker, so 14:05 shows as "02:05 PM". If formatting throws,
                // the trace is printed and the row is still bound.
                viewHolder.tv_doc_date.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date(directoryDataItems.get(position).getMainFile().lastModified())));
                viewHolder.tv_doc_time.setText(new SimpleDateFormat("hh:mm aa").format(new Date(directoryDataItems.get(position).getMainFile().lastModified())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (directoryDataItems.get(position).getFolderData().size() > 0) {
                Glide.with(mContext).load("file://" + directoryDataItems.get(position).getFolderData().get(0).getSubFile().getAbsolutePath()).
                        apply(new RequestOptions().placeholder(R.drawable.empty_folder).error(R.drawable.empty_folder)).into(viewHolder.iv_doc);
            } else {
                // The null check guards folders whose subfolder list was never set, which then
                // fall to the empty-folder image.
                if( directoryDataItems.get(position).getSubFolder() != null && directoryDataItems.get(position).getSubFolder().size() > 0 ) {
                    viewHolder.iv_doc.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // This overwrites the count set above with the number of subfolders,
                    // because this folder holds no files of its own. For example, 0 files and 3
                    // subfolders shows "3".
                    viewHolder.tv_doc_no.setText(String.valueOf(directoryDataItems.get(position).getSubFolder().size()));
                    Glide.with(mContext).load(R.drawable.create_file).
                            apply(new RequestOptions().placeholder(R.drawable.create_file).error(R.drawable.create_file)).into(viewHolder.iv_doc);
                }else{
                    // With an empty model, the row relies on the empty_folder placeholder and
                    // error drawables for what it shows.
                    Glide.with(mContext).load("").
                            apply(new RequestOptions().placeholder(R.drawable.empty_folder).error(R.drawable.empty_folder)).into(viewHolder.iv_doc);
                }

            }
        } else if(folderType.equalsIgnoreCase("SubFolder")) {
            // Here position indexes the subfolder list of item mainPosition, the same list whose
            // size getCount returns for this level.
            viewHolder.tv_doc_name.setText(String.valueOf(directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().getName()));
            viewHolder.tv_doc_no.setText(String.valueOf(directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderData().size()));
            try {
                viewHolder.tv_doc_date.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date(directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().lastModified())));
                viewHolder.tv_doc_time.setText(new SimpleDateFormat("hh:mm aa").format(new Date(directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderMainFile().lastModified())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same thumbnail rule as the top level, using the subfolder's own data list.
            if (directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderData().size() > 0) {
                Glide.with(mContext).load("file://" + directoryDataItems.get(mainPosition).getSubFolder().get(position).getSubFolderData().get(0).getSubFile().getAbsolutePath()).
                        apply(new RequestOptions().placeholder(R.drawable.empty_folder).error(R.drawable.empty_folder)).into(viewHolder.iv_doc);
            } else {
                // An empty subfolder goes straight to the empty_folder image, without the
                // subfolder-count fallback used at the top level.
                viewHolder.iv_doc.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(mContext).load(R.drawable.empty_folder).
                        apply(new RequestOptions().placeholder(R.drawable.empty_folder).error(R.drawable.empty_folder)).into(viewHolder.iv_doc);
            }
        }else {
            // Third level: position indexes the child-folder list of subfolder subPosition of item
            // mainPosition, matching the size that getCount returns in its last case.
            viewHolder.tv_doc_name.setText(String.valueOf(directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().getName()));
            viewHolder.tv_doc_no.setText(String.valueOf(directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderData().size()));
            try {
                viewHolder.tv_doc_date.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date(directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().lastModified())));
                viewHolder.tv_doc_time.setText(new SimpleDateFormat("hh:mm aa").format(new Date(directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderMainFile().lastModified())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The thumbnail is the first file of the child folder's data list, loaded the same way
            // as at the other levels.
            if (directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderData().size() > 0) {
                Glide.with(mContext).load("file://" + directoryDataItems.get(mainPosition).getSubFolder().get(subPosition).getChildFolder().get(position).getChildFolderData().get(0).getSubFile().getAbsolutePath()).
                        apply(new RequestOptions().placeholder(R.drawable.empty_folder).error(R.drawable.empty_folder)).into(viewHolder.iv_doc);
            } else {
                Glide.with(mContext).load("").
                        apply(new RequestOptions().placeholder(R.drawable.empty_folder).error(R.drawable.empty_folder)).into(viewHolder.iv_doc);
            }

        }
        // The same view, new or recycled, is returned with its holder tag in place for the next
        // reuse.
        return convertView;
    }
}
