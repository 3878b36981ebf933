/*
 * Holds one response: a code string, a message string and a list of vehicle records, each record
 * carrying an engine number, identify number, vehicle number and type as plain strings. Both the
 * outer class and the nested record implement Serializable, because Java serialization needs every
 * object in the graph to be serializable. A whole instance, list included, can therefore be
 * serialized.
 */
package com.wu.caretc.Beans;

import java.io.Serializable;
import java.util.List;

public class CarsInfoBean implements Serializable {

    private String respCode;
    private String respMsg;
    /**
     * Null until setRespData is called; the getter returns this same list reference, not a copy.
     */
    private List<RespData> respData;

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespData(List<RespData> respData) {
        this.respData = respData;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getRespCode() {
        return respCode;
    }

    public List<RespData> getRespData() {
        return respData;
    }

    public String getRespMsg() {
        return respMsg;
    }

    /**
     * Static, so records can be created without an outer instance.
     */
    public static class RespData implements Serializable{

        private String engineNo;
        private String vehicleIdentifyNo;
        private String vehicleNo;
        private String vehicleType;

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public void setVehicleIdentifyNo(String vehicleIdentifyNo) {
            this.vehicleIdentifyNo = vehicleIdentifyNo;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public String getVehicleIdentifyNo() {
            return vehicleIdentifyNo;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getVehicleType() {
            return vehicleType;
        }
    }
}
