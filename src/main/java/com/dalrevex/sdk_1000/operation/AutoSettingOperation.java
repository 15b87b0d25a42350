/*
 * Drives automatic setup of the optical modem as a chain of request/reply steps, each reply
 * handled in handleMessage. start reads the current LOID, and a mismatch writes the new LOID
 * first. Next the existing WAN configs are read, each is deleted, and a PPPoE route WAN with the
 * stored user name and password is added. After the add reply, a background thread polls LOID
 * registration and WAN status until both succeed or close() is called. Each WAN status reply
 * starts a thread that checks each routed PPPoE link in turn, waiting on isWait for its status
 * reply.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.onutest.ConnectWanInfo;
import com.dalrevex.sdk_1000.pojo.onutest.LoIdInfo;
import com.dalrevex.sdk_1000.pojo.onutest.WanConfigInfo;
import com.dalrevex.sdk_1000.pojo.onutest.WanInfo;
import com.dalrevex.sdk_1000.pojo.socket.RetObject;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.AddWanConfigInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetLoIdInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetXPonInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.SetLoIdInfoReply;
import com.dalrevex.sdk_1000.service.replys.news.NewGetPPPoeStatusReply;
import com.dalrevex.sdk_1000.service.replys.news.NewGetWanConfigInfoReply;
import com.dalrevex.sdk_1000.service.replys.news.NewGetWanStatusReply;
import com.dalrevex.sdk_1000.service.signal.cmd.AddWanConfigInfoSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.DeleteWanConfigInfoSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetLoIdInfoSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetPPPoeStatusSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetWanConfigInfoSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetWanStatusSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetXPonInfoSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.SetLoIdInfoSignal;
import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.ToastUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LOID 逻辑 1.当LOID不相等时 设置LOID 2.当LOID相等时或设置成功后
 * 删除所有WAN 然后添加PPPoE WAN，并轮询LOID注册状态和WAN状态
 */

public class AutoSettingOperation extends BaseOperation {
	private AutoSettingListener autoSettingListener;
	private String userName;
	private String pass;
	private LoIdInfo loIdInfo;
	/**
	 * Set to true before each PPPoE status query and cleared by the PPPoE status reply.
	 */
	private AtomicBoolean isWait = new AtomicBoolean(true);
	private WanInfo wanInfo;
	private List<WanConfigInfo> wanConfigInfos;
	private boolean loidIsRunging;
	private boolean pppoeIsRunning;
	private ConnectWanInfo tmpConnectWaninfo;

	// 回复
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);			
			if (msg.obj instanceof SetLoIdInfoReply) {
				// 设置LoID的时候
				SetLoIdInfoReply reply = (SetLoIdInfoReply) msg.obj;
				RetObject retObject = reply.getRetObject();
				if (autoSettingListener != null && retObject.isSuccess()) {
					// Only fires when the write succeeded.
					autoSettingListener.writeSuccess();
				}
				// Only a successful write continues to the WAN step; a failure shows a toast and
				// the chain stops there.
				if (retObject.isSuccess()) {
					// 查询WAN配置
					ServiceEngine.getServiceEngine().newSendDataToService(
							new GetWanConfigInfoSignal());
				
				} else {
					ToastUtil.getInstance().toastShowS("设置LoId失败！");
				}

			} else if (msg.obj instanceof NewGetWanConfigInfoReply) {
				// 得到光猫当前WAN配置的时候
				NewGetWanConfigInfoReply reply = (NewGetWanConfigInfoReply) msg.obj;
				wanConfigInfos = reply.getWanConfigInfos();
				// Delete requests go out for every existing WAN before the add request; delete
				// replies have no branch in this handler.
				for (WanConfigInfo info : wanConfigInfos) {
					// 循环发送 删除WAN信号
					ServiceEngine.getServiceEngine().newSendDataToService(
							new DeleteWanConfigInfoSignal(info));
				}
				// 添加WAN配置
				WanConfigInfo wanConfigInfo = getWanConfigInfo(userName, pass,
						"0", false);
				ServiceEngine.getServiceEngine().newSendDataToService(
						new AddWanConfigInfoSignal(wanConfigInfo));

			} else if (msg.obj instanceof AddWanConfigInfoReply) {
				// 添加WAN配置成功的时候
				loidIsRunging = true;
				// Both flags are set before the thread starts, so its loop condition is true on
				// entry.
				pppoeIsRunning = true;
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Polling runs only once a WAN config list has been received by this
						// operation.
						if (wanConfigInfos != null) {
							// With both flags set, each pass sleeps 2 s, queries XPON info, sleeps
							// 2 s and queries WAN status, so each query repeats about every 4 s.
							// Once one flag clears, the other query repeats every 2 s.
							while (loidIsRunging || pppoeIsRunning) {
								if (loidIsRunging) {
									SystemClock.sleep(2000);
									ServiceEngine.getServiceEngine().sendDataToService(new GetXPonInfoSignal());
								} 

								if (pppoeIsRunning ) {
									SystemClock.sleep(2000);
									ServiceEngine
											.getServiceEngine().newSendDataToService(
													new GetWanStatusSignal());
								}
							}
						}
					}
				}).start();
			}else if (msg.obj instanceof GetLoIdInfoReply) {
				GetLoIdInfoReply reply = (GetLoIdInfoReply) msg.obj;
				LoIdInfo info = reply.getLoIdInfo();
				// A matching LOID skips the write and goes straight to the WAN config query.
				if (info.getLoId().equals(loIdInfo.getLoId())) {
					// 等于
					// 查询WAN是否存在
					ServiceEngine.getServiceEngine().newSendDataToService(
							new GetWanConfigInfoSignal());
				} else {
					// 设置LOID
					ServiceEngine.getServiceEngine().sendDataToService(
							new SetLoIdInfoSignal(loIdInfo));
				}
				
			} else if (msg.obj instanceof NewGetWanStatusReply) {
				NewGetWanStatusReply reply = (NewGetWanStatusReply) msg.obj;
				// A non-empty info field means no link was reported, so no PPPoE link is checked
				// for this reply.
				if(!TextUtils.isEmpty(reply.info)){
					LogcatUtil.d("没有链路");
					return;
				}
				wanInfo = reply.wanInfo;
				LogcatUtil.d(reply.data);
				// Runs off the handler thread because it blocks on isWait, while the handler
				// thread must stay free to deliver the PPPoE status reply that releases it.
				new Thread(new Runnable() {

					@Override
					public void run() {

						List<ConnectWanInfo> connectWanInfos = wanInfo
								.getConnectWanInfos();
						// An entry with an empty IP mode is skipped.
						for (ConnectWanInfo info : connectWanInfos) {
							if(TextUtils.isEmpty(info.getIpModel())){
								continue;
							}
							if (info.getIpModel().equals("PPPoE")) {
								if ((!info.getRealRouteModel().equals("Bridge"))) {
									tmpConnectWaninfo = info;
									// isWait is set before the query is sent, so a reply that
									// arrives before this thread reaches the wait already finds it
									// false, and the loop below does not block.
									isWait.set(true);
									// 获取当前PPPOE的状态
									ServiceEngine
											.getServiceEngine()
											.newSendDataToService(
													new GetPPPoeStatusSignal(
															info.getDesc()));
									// Waits until the PPPoE status reply clears isWait on the
									// handler thread, or until close().
									synchronized (isWait) {
										// The loop guards against spurious wakeups. close() clears
										// pppoeIsRunning, which ends the wait without a reply, and
										// an interrupt ends the whole scan.
										while(isWait.get() && pppoeIsRunning){
											try {
												isWait.wait();
											} catch (InterruptedException e) {
												return;
											}
										}
									}
								}
							}
						}

					}

				}).start();
			}else if (msg.obj instanceof NewGetPPPoeStatusReply) {
				NewGetPPPoeStatusReply reply = (NewGetPPPoeStatusReply) msg.obj;
				if (autoSettingListener != null) {
					autoSettingListener.getState(reply.info);
				}
				// Done under the isWait monitor, so the flag change and the notify cannot fall
				// between the waiter's check and its wait.
				synchronized (isWait) {
					// A dialled PPPoE link ends the WAN status polling.
					if (reply.isSuccess) {
						pppoeIsRunning = false;
					}
					isWait.set(false);
					isWait.notifyAll();
				}
			}else if (msg.obj instanceof GetXPonInfoReply) {
				GetXPonInfoReply reply = (GetXPonInfoReply) msg.obj;
				// Only the exact status text "已注册" stops LOID polling; any other status is passed
				// to loidFail on every poll.
				if (reply.getxPonInfo().getLoidStatus().equals("已注册")) {
					loidIsRunging = false;
					if (autoSettingListener != null) {
						autoSettingListener.loidSuccess();
					}
				} else {
					if (autoSettingListener != null) {
						autoSettingListener.loidFail(reply.getxPonInfo().getLoidStatus());
					}
				}
			}
		}

	};

	public AutoSettingOperation() {
		ServiceEngine.getServiceEngine().addHandler(handler);

	}

	/**
	 * Only stores the inputs and asks for the current LOID; every later step follows from the
	 * replies.
	 */
	public void start(String loid, String userName, String pass) {
		this.userName = userName;
		this.pass = pass;
		//设置的 LoID
		loIdInfo = new LoIdInfo();
		loIdInfo.setLoId(loid);
		// 查询Loid是否存在
		ServiceEngine.getServiceEngine().sendDataToService(
				new GetLoIdInfoSignal());
	}

	/**
	 * Builds a routed, NAT-enabled PPPoE INTERNET WAN bound to port 1 only. With vlanIsEnable
	 * false the vlan argument is overwritten: getWanConfigInfo(u, p, "7", false) still gives VLAN
	 * id "0", disabled, 802.1p "0". With true it keeps "7" and sets 802.1p to "1".
	 */
	public WanConfigInfo getWanConfigInfo(String userName, String pass,
			String vlan, boolean vlanIsEnable) {
		WanConfigInfo wanConfigInfo = new WanConfigInfo();
		wanConfigInfo.setRouteModel("Route");
		wanConfigInfo.setIpMode("PPPoE");
		wanConfigInfo.setNat(true);
		wanConfigInfo.setVlanId(vlan);
		if (!vlanIsEnable) {
			wanConfigInfo.setVlanId("0");
			wanConfigInfo.setVlanEnable(false);
			wanConfigInfo.setVlan8021p("0");
		} else {
			wanConfigInfo.setVlanEnable(true);
			wanConfigInfo.setVlan8021p("1");
		}
		wanConfigInfo.setServiceType("INTERNET");
		wanConfigInfo.setBindPort1(true);
		wanConfigInfo.setBindPort2(false);
		wanConfigInfo.setBindPort3(false);
		wanConfigInfo.setBindPort4(false);
		wanConfigInfo.setUserName(userName);
		wanConfigInfo.setPassword(pass);
		return wanConfigInfo;
	}

	/**
	 * 关闭
	 */
	@Override
	public void close() {
		// Clearing the flags ends the polling loop after its current sleep. pppoeIsRunning is
		// cleared under the isWait lock and waiters are woken, so a blocked status scan exits.
		super.close();
		loidIsRunging = false;
		synchronized (isWait) {
			pppoeIsRunning = false;
			isWait.notifyAll();
		}
		// Drops queued replies, then unregisters the handler from the engine.
		handler.removeCallbacksAndMessages(null);
		ServiceEngine.getServiceEngine().removeHandler(handler);
	}
	/**
	 * 设置结果监听
	 */
	public void setAutoSettingListener(AutoSettingListener autoSettingListener) {
		this.autoSettingListener = autoSettingListener;
	}

	public interface AutoSettingListener {
		public void loidSuccess();
		public void loidFail(String info);
		public void writeSuccess();
		public void getState(String state);
	}

}
