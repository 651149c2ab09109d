/*
 * Declares a pattern manager. Files are added as training or test sets, each described by name,
 * column separator, class column, and column and row ranges. The sets are then fetched as pattern
 * lists for the network, together with class arrays and a map between int classes and their names.
 */
package jfan.io;

import java.util.ArrayList;
import java.util.HashMap;

import jfan.fan.padroes.IPadrao;

public interface IGerenciadorPadroes {

	public void adicionarConjuntoTreinamento(String umNomeDeArquivo, String umSeparadorDeColuna, int aColunaDaClasse, int aColunaInicial, int aColunaFinal, int aLinhaInicial, int aLinhaFinal) throws Exception;

	public void adicionarConjuntoTeste(String umNomeDeArquivo, String umSeparadorDeColuna, int aColunaDaClasse, int aColunaInicial, int aColunaFinal, int aLinhaInicial, int aLinhaFinal) throws Exception;

	public ArrayList<IPadrao> getConjuntoTreinamentoRede() throws Exception;

	public ArrayList<IPadrao> getConjuntoTesteRede() throws Exception;

	public ArrayList<IPadrao> getConjuntoValidacaoRede() throws Exception;

	public ArrayList<IPadrao> getConjuntoClassificacaoRede() throws Exception;

	public int[] getClassesConjuntoTreinamento();

	public int[] getClassesIndexadasTreinamento();

	public HashMap<Integer, String> getMapaClasses();

	/**
	 * Turns a class name into an int class. CarregaNeuronioXML calls it for neurone class
	 * attributes that are not numbers.
	 */
	public int adicionarClasseParaMapeamento(String classe);

	public void atualizarConjuntoClassificacao();
}
