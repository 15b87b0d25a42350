/*
 * Backs a RecyclerView list of Bluetooth devices mixed with header rows. Devices arrive through
 * addBluetoothDevice, which skips repeats by MAC address and re-sorts the list by signal strength,
 * strongest first. Each entry's item type picks either the header layout or the device layout.
 * Tapping a device row passes its DTO, stored as the row's tag, to the OnItemClickListener.
 */
package com.brarero.otdr_1000.module.bluetooth;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarero.otdr_1000.R;
import com.dalrevex.sdk_1000.bluetooth.BluetoothDeviceDTO;
import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainBluetoothAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The one list behind both the view types and the bound data; headers and devices share it.
     */
    private List<BluetoothDeviceDTO> bluetoothDevices=new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void addBluetoothDevice(BluetoothDeviceDTO bluetoothDeviceDTO) {
        // Entries with no device, such as headers, are appended without any check, and the method
        // returns before sorting.
        if (bluetoothDeviceDTO.bluetoothDevice == null) {
            bluetoothDevices.add(bluetoothDeviceDTO);
            notifyDataSetChanged();
            return;
        }
        boolean isExist = false;
        // Linear scan by address, so each add costs O(n); existing entries with no device or no
        // address never match.
        for (BluetoothDeviceDTO devoce :
                bluetoothDevices) {
            if(devoce.bluetoothDevice!=null&&devoce.bluetoothDevice.getAddress()!=null&&devoce.bluetoothDevice.getAddress().equals(bluetoothDeviceDTO.bluetoothDevice.getAddress())){
                isExist =true;
                break;
            }
        }
        if(!isExist) {
            bluetoothDevices.add(bluetoothDeviceDTO);
            notifyDataSetChanged();
        }
        // Sorts in descending rssi order: compare(-50, -80) returns -80 - (-50) = -30, so -50
        // comes first. This runs even when nothing was added.
        Collections.sort(bluetoothDevices, new Comparator<BluetoothDeviceDTO>() {
            @Override
            public int compare(BluetoothDeviceDTO o1, BluetoothDeviceDTO o2) {
                return o2.rssi-o1.rssi;
            }
        });
    }

    /**
     * Bulk add with no duplicate check and no sorting.
     */
    public void addBluetoothDevices(List<BluetoothDeviceDTO> bluetoothDeviceDTOs){
        bluetoothDevices.addAll(bluetoothDeviceDTOs);
        notifyDataSetChanged();
    }

    public void clear() {
        bluetoothDevices.clear();
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType 0 gets the header layout and anything else the device row, matching
        // getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fho1000_bluetooth_recycle_item_bluetooth_header, parent, false);
            holder = new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fho1000_bluetooth_recycle_item_bluetooth, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    private boolean isHeader(int position) {
        if (bluetoothDevices.get(position).getItemType() == BluetoothEngine.ITEM_HEADER) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows get only their title and no click listener; device rows need a non-null
        // device.
        if (isHeader(position)) {
            BluetoothDeviceDTO dto = bluetoothDevices.get(position);
            ((HeaderHolder) holder).itemTitleTV.setText(dto.itemTitle);
        } else {
            BluetoothDeviceDTO devices = bluetoothDevices.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bluetoothMacTV.setText(TextUtils.isEmpty(devices.bluetoothDevice.getAddress()) ? "" : devices.bluetoothDevice.getAddress());
            viewHolder.bluetoothNameTV.setText(!TextUtils.isEmpty(devices.bluetoothDevice.getName()) ? devices.bluetoothDevice.getName() : "");
            // Shows the raw signal value with a dBm suffix, e.g. -62 becomes "-62dBm".
            viewHolder.bluetoothLevel.setText(devices.rssi + "dBm");
            devices.bluetoothDevice.getBluetoothClass().getDeviceClass();
            // The tag carries the DTO to onClick, which hands it on to the listener.
            holder.itemView.setTag(devices);
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header items map to 0 and all others to 1.
        if (bluetoothDevices.get(position).getItemType() == BluetoothEngine.ITEM_HEADER ) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return bluetoothDevices.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener is set.
        if (onItemClickListener != null) {
            (this.onItemClickListener).onClick(v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView bluetoothIconIV;
        public TextView bluetoothNameTV;
        public TextView bluetoothMacTV;
        public TextView bluetoothLevel;

        public ViewHolder(View itemView) {
            super(itemView);
            bluetoothIconIV = (ImageView) itemView.findViewById(R.id.main_recycle_bluetooth_icon);
            bluetoothNameTV = (TextView) itemView.findViewById(R.id.main_recycle_bluetooth_name);
            bluetoothMacTV = (TextView) itemView.findViewById(R.id.main_recycle_bluetooth_mac);
            bluetoothLevel = (TextView) itemView.findViewById(R.id.main_recycle_bluetooth_level);
        }
    }
    class HeaderHolder extends RecyclerView.ViewHolder{
        public TextView itemTitleTV;

        public HeaderHolder(View itemView) {
            super(itemView);
            itemTitleTV = (TextView) itemView.findViewById(R.id.main_recycle_bluetooth_header_title);
        }
    }
}
