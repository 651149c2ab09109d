/*
 * Declares writers that save neuron lists and pattern lists, either as DAT or as XML with project
 * metadata.
 */
package jfan.io;

import java.util.ArrayList;

import jfan.fan.NeuronioFAN;
import jfan.fan.normalizadores.NormalizatorTypes;
import jfan.fan.padroes.IPadrao;
import jfan.io.arquivos.GerenciadorPadroes;

public interface IPersistorDados {

	public void gravaNeuroniosFanDat(ArrayList<NeuronioFAN> listaComNeuroniosFAN, String caminhoAbsolutoNomeArquivo) throws Exception;

	public void gravaPadroesDat(ArrayList<IPadrao> listaComPadroes, String caminhoAbsolutoNomeArquivo) throws Exception;

	/**
	 * The XML network that CarregaNeuronioXML reads holds the same kinds of data these parameters
	 * take: the normalization type and per-feature minimum, maximum and mean arrays.
	 */
	public void gravaNeuroniosFanXml(ArrayList<NeuronioFAN> listaComNeuroniosFAN, String caminhoAbsolutoNomeArquivo, String nomeProjeto, NormalizatorTypes tipoNormalizacao, double[] minimos, double[] maximos, double[] medias, GerenciadorPadroes gp) throws Exception;

	public void gravaPadroesXml(ArrayList<IPadrao> listaComPadroes, String caminhoAbsolutoNomeArquivo, String nomeProjeto, String tipoConjunto, String[] nomeCaracteristicas) throws Exception;

	/**
	 * Same as the previous overload except for the leading pattern manager.
	 */
	public void gravaPadroesXml(GerenciadorPadroes gp, ArrayList<IPadrao> listaComPadroes, String caminhoAbsolutoNomeArquivo, String nomeProjeto, String tipoConjunto, String[] nomeCaracteristicas) throws Exception;
}
