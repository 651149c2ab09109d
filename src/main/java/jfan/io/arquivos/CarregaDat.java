package jfan.io.arquivos;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import jfan.fan.padroes.IPadrao;
import jfan.fan.padroes.Padrao;
import jfan.io.ILeitura;

/**
 * Carrega padroes de um arquivo DAT: uma linha por padrao, a classe na ultima coluna.
 */
public class CarregaDat implements ILeitura {

	private String nomeArquivo;
	private String separadorColuna;

	public CarregaDat(String umNomeDeArquivo, String umSeparadorDeColuna) {
		nomeArquivo = umNomeDeArquivo;
		separadorColuna = umSeparadorDeColuna;
	}

	public void setArquivo(String umArquivo) {
		nomeArquivo = umArquivo;
	}

	public void setSeparadorColuna(String umSeparadorColuna) {
		separadorColuna = umSeparadorColuna;
	}

	/**
	 * The cells of each non-blank line. As in CarregaTxt, each character of the separator is a
	 * delimiter and runs of them merge, so leading and trailing separators give no empty cell.
	 */
	public String[][] getPadroesOriginais() throws Exception {
		ArrayList<String[]> linhas = new ArrayList<String[]>();
		BufferedReader arqDados = new BufferedReader(new FileReader(nomeArquivo));
		String linha;
		while ((linha = arqDados.readLine()) != null) {
			StringTokenizer t = new StringTokenizer(linha, separadorColuna);
			String[] celulas = new String[t.countTokens()];
			for (int i = 0; i < celulas.length; i++)
				celulas[i] = t.nextToken();
			if (celulas.length > 0)
				linhas.add(celulas);
		}
		arqDados.close();
		return linhas.toArray(new String[linhas.size()][]);
	}

	/**
	 * Every cell must be numeric; the class is truncated to int.
	 */
	public ArrayList<IPadrao> getPadroes() throws Exception {
		ArrayList<IPadrao> padroes = new ArrayList<IPadrao>();
		for (String[] linha : getPadroesOriginais()) {
			double[] caracteristicas = new double[linha.length - 1];
			for (int i = 0; i < caracteristicas.length; i++)
				caracteristicas[i] = Double.parseDouble(linha[i]);
			padroes.add(new Padrao(caracteristicas, (int) Double.parseDouble(linha[linha.length - 1])));
		}
		return padroes;
	}
}
