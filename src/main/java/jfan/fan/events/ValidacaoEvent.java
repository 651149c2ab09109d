/*
 * Bundles a validation epoch, a StoredNetworkType and a StatisticBean for
 * ValidacaoListener.validou. The bean is held by reference, so its values are whatever the sender
 * stored in it, and later changes to the bean show through getStatisticas.
 */
package jfan.fan.events;

import jfan.fan.StoredNetworkType;
import jfan.fan.beans.StatisticBean;

public class ValidacaoEvent {

	private int epocaValidacao;
	private StoredNetworkType tipoRedeValidacao;
	private StatisticBean statisticas;

	public ValidacaoEvent(int epoca,StoredNetworkType tipoRedeValidacao,StatisticBean s)
	{
		epocaValidacao = epoca;
		this.tipoRedeValidacao = tipoRedeValidacao;
		this.statisticas = s;
	}

	public int getEpocaValidacao() {
		return epocaValidacao;
	}

	public StatisticBean getStatisticas() {
		return statisticas;
	}

	public StoredNetworkType getTipoRedeValidacao() {
		return tipoRedeValidacao;
	}
}
