/*
 * Sent and received network IO series, both null until set; the arrays are stored and returned by
 * reference.
 */
package com.fenvevo.runtimediagnostic.entity;

/**
 * 网络IO接收和发送信息
 */
public class Network {

	private double[] send;
	private double[] accept;

	public double[] getSend() {
		return send;
	}

	public void setSend(double[] send) {
		this.send = send;
	}

	public double[] getAccept() {
		return accept;
	}

	public void setAccept(double[] accept) {
		this.accept = accept;
	}

}
