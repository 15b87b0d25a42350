package com.dalrevex.sdk_1000.service.replys.otdr;

/**
 * 描述：接口
 */
public interface IBaseReply{

    /**
     * 是否可用
     * @return boolean
     */
    boolean isSuccess();

    /**
     * 解析返回数据
     * @param data
     */
    void paseData(byte[] data);
}
