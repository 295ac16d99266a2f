/*
 * Reply bean holding a result string and a list of Carrier entries; each entry pairs a carrier
 * type with an idcarrierB64 string.
 */
package org.valtelin.eidbacksdk.service.query.result;

import java.util.List;

public class EidcodeQueryCarrierResult {
	private String result;
	private List<Carrier> carriers;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public List<Carrier> getCarriers() {
		return carriers;
	}
	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getCarriers.
	 */
	public void setCarriers(List<Carrier> carriers) {
		this.carriers = carriers;
	}
	
	/**
	 * Being static, it can be created without an outer instance. The no-argument constructor lets
	 * bean tools build an entry and fill it through setters.
	 */
	public static class Carrier {
		private String carrierType;
		private String idcarrierB64;
		public Carrier(){}
		public Carrier(String carrierType, String idcarrierB64) {
			this.carrierType = carrierType;
			this.idcarrierB64 = idcarrierB64;
		}
		public String getCarrierType() {
			return carrierType;
		}
		public void setCarrierType(String carrierType) {
			this.carrierType = carrierType;
		}
		public String getIdcarrierB64() {
			return idcarrierB64;
		}
		public void setIdcarrierB64(String idcarrierB64) {
			this.idcarrierB64 = idcarrierB64;
		}
		
	}
	
}
