/*
 * Writes a trained FAN network, or a set of patterns, to text files in two layouts:
 * space-separated .dat lines or XML assembled line by line. Each method opens a FileWriter on the
 * given path, which replaces any existing file, writes through a PrintWriter and closes it as its
 * last step. The XML writers that show class labels turn internal class indexes into real classes
 * through the static maps in RecalculadorClasses, then into names through the GerenciadorPadroes
 * class map. Those maps must be filled before these writers are called. Names and labels go into
 * the XML exactly as they are given.
 */
package jfan.io.arquivos;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

import jfan.fan.NeuronioFAN;
import jfan.fan.normalizadores.NormalizatorTypes;
import jfan.fan.padroes.IPadrao;
import jfan.fan.utilitarias.RecalculadorClasses;
import jfan.io.IPersistorDados;

/**
 * The class holds no fields, so one instance can write any number of files in any order.
 */
public class PersistorDados implements	IPersistorDados {

	/**
	 * Each neuron produces its transposed matrix lines followed by one line of per-feature sums,
	 * and each value is followed by the separator. No header or marker is written between neurons,
	 * so a reader needs the radius and the matrix width to tell where one neuron ends.
	 */
	public void gravaNeuroniosFanDat (ArrayList<NeuronioFAN> listaComNeuroniosFAN, String caminhoAbsolutoNomeArquivo) throws Exception {
		String oSeparadorDeColunas=" ";
		FileWriter fw=new FileWriter (caminhoAbsolutoNomeArquivo);
		PrintWriter pw = new PrintWriter(fw);
		String umaLinha=" ";
		for (NeuronioFAN nf: listaComNeuroniosFAN) {
			double [][] matrizNeural=nf.getMatrizNeural();
			int raioDifuso=nf.getRaioDifuso();
			// Prints the matrix transposed, one line per column i and one value per row (feature).
			// It skips raioDifuso columns at the start and raioDifuso+1 at the end. With 12
			// columns and radius 2, i runs 2..8, giving 7 lines.
			for (int i=raioDifuso; i<matrizNeural[0].length-raioDifuso-1; i++) {
				umaLinha="";
					for (int j=0; j<matrizNeural.length; j++) {
						umaLinha+=String.valueOf(matrizNeural[j][i])+oSeparadorDeColunas;
					}
				pw.println(umaLinha);
			}
			// getSomatorio is indexed from 1, so the loop passes i+1. With 3 features, the sums
			// for indexes 1, 2 and 3 are written in that order.
			int qtdCarateristicas=nf.quantasCaracteristicas();
			umaLinha="";
			for (int i=0; i<qtdCarateristicas; i++) {
				umaLinha+=nf.getSomatorio(i+1)+oSeparadorDeColunas;
			}
			pw.println(umaLinha);
		}
		pw.close();
	}
	
	/**
	 * Each line starts with two spaces, then each feature and finally the class, each followed by
	 * two spaces. For features {0.5, 1.0} and class 2 the line is "  0.5  1.0  2  ".
	 */
	public void gravaPadroesDat (ArrayList<IPadrao> listaComPadroes, String caminhoAbsolutoNomeArquivo) throws Exception {
		String oSeparadorDeColunas="  ";
		FileWriter fw=new FileWriter (caminhoAbsolutoNomeArquivo);
		PrintWriter pw = new PrintWriter(fw);
		for (IPadrao p: listaComPadroes) {
			String umPadrao = "  ";
			for (int i=0; i<p.getCaracteristicas().length; i++) {
				umPadrao+=String.valueOf(p.getCaracteristicas()[i])+
				oSeparadorDeColunas;
			}
			umPadrao+=String.valueOf(p.getClasse())+oSeparadorDeColunas;
			pw.println(umPadrao);
		}
		pw.close();
	}

	/**
	 * The header is written first, then the normalization block, then one neurone element per
	 * neuron. The min, max and mean arrays are each looped over their own length, so they can
	 * differ in size from each other and from the feature count.
	 */
	public void gravaNeuroniosFanXml (ArrayList<NeuronioFAN> listaComNeuroniosFAN, String caminhoAbsolutoNomeArquivo, String nomeProjeto, NormalizatorTypes tipoNormalizacao, double[] minimos, double [] maximos, double [] medias, GerenciadorPadroes gp) throws Exception {
		// Header values come from the first neuron only, so an empty list throws at get(0), before
		// the file is opened. All neurons are expected to share radius, support and feature count.
		int raioDifuso=listaComNeuroniosFAN.get(0).getRaioDifuso();
		int suporteConjunto=listaComNeuroniosFAN.get(0).getSuporteConjuntoDifuso();
		int numCaracteristicas=listaComNeuroniosFAN.get(0).quantasCaracteristicas();
		FileWriter fw=new FileWriter (caminhoAbsolutoNomeArquivo);
		PrintWriter pw = new PrintWriter(fw);
		pw.println("<?xml version=\"1.0\"?>");
		pw.println("<net>");
		pw.println("<netinformation>");
		pw.println("<projectname>"+nomeProjeto+"</projectname>");
		pw.println("<quantityfeatures>"+numCaracteristicas+"</quantityfeatures>");
		pw.println("<difuseradius>"+raioDifuso+"</difuseradius>");
		pw.println("<setdifusesupport>"+suporteConjunto+"</setdifusesupport>");
		pw.println("</netinformation>");
		pw.println("<normalization type=\""+tipoNormalizacao.toString()+"\">");
		
		pw.println("<mins>");
		for (int i=0; i<minimos.length; i++) {
			// Index attributes are 1-based, to match the feature indexes used in the neuron block.
			pw.println("<featuremin index=\""+(i+1)+"\" value=\""+minimos[i]+"\"/>");
		}
		pw.println("</mins>");
		pw.println("<maxs>");
		for (int i=0; i<maximos.length; i++) {
			pw.println("<featuremax index=\""+(i+1)+"\" value=\""+maximos[i]+"\"/>");
		}
		pw.println("</maxs>");
		pw.println("<means>");
		for (int i=0; i<medias.length; i++) {
			pw.println("<featuremean index=\""+(i+1)+"\" value=\""+medias[i]+"\"/>");
		}
		
		pw.println("</means>");
		pw.println("</normalization>");
		
		
		pw.println("<neurons>");
		for (NeuronioFAN nf: listaComNeuroniosFAN) {
			// The neuron's class index is mapped back to the real class through the neuron map. If
			// the index is not a key, get returns null, and unboxing it to int throws a
			// NullPointerException partway through the file.
			int classeReal=RecalculadorClasses.getNeuroniosMapIndexReal().get(nf.getClasseAssociada());
			String classe=gp.getMapaClasses().get(classeReal);
			// When the real class has no name in the map, the number itself is written. For
			// example, real class 3 with no entry gives class="3".
			if(classe==null){
				classe=Integer.toString(classeReal);
			}
			pw.println("<neurone weight=\""+nf.getPesoPenalizacao()+"\" class=\""+classe+"\">");
			double[][] matrizNeural=nf.getMatrizNeural();
			// Unlike the .dat writer, this loop writes every column of each row, including the
			// radius margins. Each feature element therefore holds matrizNeural[0].length values.
			for (int i=0;i<matrizNeural.length;i++){
				pw.println("<feature index=\""+(i+1)+"\" sum=\""+nf.getSomatorio(i+1)+"\">");
				for (int j=0;j<matrizNeural[0].length;j++) {
					pw.println("<value>"+String.valueOf(matrizNeural[i][j])+"</value>");
				}
				pw.println("</feature>");
			}
			pw.println("</neurone>");
		}
		pw.println("</neurons>");
		pw.println("</net>");
		pw.close();
		
	}
	
	
	
	/**
	 * The class list is built from the patterns themselves: distinct raw class values, kept as
	 * strings in first-seen order. For classes 2, 1, 2, 3 the output lists 2, 1, 3 and
	 * quantityclass is 3.
	 */
	public void gravaPadroesXml (ArrayList<IPadrao> listaComPadroes, String caminhoAbsolutoNomeArquivo, String nomeProjeto, String tipoConjunto, String [] nomeCaracteristicas) throws Exception {
		ArrayList <String>asClasses = new ArrayList<String>();
		asClasses.clear();
		for (IPadrao p : listaComPadroes){
			int classe=p.getClasse();
			if (!asClasses.contains(String.valueOf(classe))){
				asClasses.add(String.valueOf(classe));
			}
		}
		// The feature count is taken from the first pattern, so an empty list throws here, before
		// the file is opened.
		int numCaracteristicas = listaComPadroes.get(0).getQuantasCaracteristicas();
		int numClasses= asClasses.size();
		int numPadroes = listaComPadroes.size();
		FileWriter fw=new FileWriter (caminhoAbsolutoNomeArquivo);
		PrintWriter pw = new PrintWriter(fw);
		
		pw.println("<?xml version=\"1.0\"?>");
		pw.println("<set>");
		pw.println("<fileinformation>");
		pw.println("<projectname>"+nomeProjeto+"</projectname>");
		pw.println("<quantitypatterns>"+numPadroes+"</quantitypatterns>");
		pw.println("<typeset>"+tipoConjunto+"</typeset>");
		pw.println("<quantityclass>"+numClasses+"</quantityclass>");
		pw.println("<quantityfeatures>"+numCaracteristicas+"</quantityfeatures>");
		
		pw.println("<featuresname>");
		// The names array is written whatever its length. It is not checked against
		// quantityfeatures.
		for (int i=0; i<nomeCaracteristicas.length;i++) {
			pw.println("<name>"+nomeCaracteristicas[i]+"</name>");
		}
		pw.println("</featuresname>");
		
		pw.println("<classes>");
		for (String valorClasses: asClasses) {
			pw.println("<value>"+valorClasses+"</value>");
		}
		pw.println("</classes>");
		pw.println("</fileinformation>");// Final de informações do arquivo.
		
		pw.println("<patterns>");
		for(IPadrao p: listaComPadroes) {
			pw.println("<pattern>");
			for (int i=0; i<p.getCaracteristicas().length; i++) {
				pw.println("<feature>"+
						String.valueOf(p.getCaracteristicas()[i])+"</feature>");
				
			}
			// This overload writes the raw class value of each pattern, with no translation to a
			// name.
			pw.println("<memberclass>"+String.valueOf(p.getClasse())+"</memberclass>");
			pw.println("</pattern>");
		}
		
		pw.println("</patterns>");
		pw.println("</set>");
		pw.close();
	}
	
	
	
	/**
	 * The class list comes from the training class indexes held by gp, not from these patterns, so
	 * it can name classes that no pattern in this list has. Each index is translated through the
	 * classes map, which is separate from the neuron map used by gravaNeuroniosFanXml. As in the
	 * other overload, an empty list throws at get(0) before the file is opened.
	 */
	public void gravaPadroesXml (GerenciadorPadroes gp, ArrayList<IPadrao> listaComPadroes, String caminhoAbsolutoNomeArquivo, String nomeProjeto, String tipoConjunto, String [] nomeCaracteristicas) throws Exception {
		int [] classes=gp.getClassesIndexadasTreinamento();
		int numCaracteristicas = listaComPadroes.get(0).getQuantasCaracteristicas();
		int numPadroes = listaComPadroes.size();
		FileWriter fw=new FileWriter (caminhoAbsolutoNomeArquivo);
		PrintWriter pw = new PrintWriter(fw);
		
		pw.println("<?xml version=\"1.0\"?>");
		pw.println("<set>");
		pw.println("<fileinformation>");
		pw.println("<projectname>"+nomeProjeto+"</projectname>");
		pw.println("<quantitypatterns>"+numPadroes+"</quantitypatterns>");
		pw.println("<typeset>"+tipoConjunto+"</typeset>");
		pw.println("<quantityclass>"+classes.length+"</quantityclass>");
		pw.println("<quantityfeatures>"+numCaracteristicas+"</quantityfeatures>");
		
		pw.println("<featuresname>");
		for (int i=0; i<nomeCaracteristicas.length;i++) {
			pw.println("<name>"+nomeCaracteristicas[i]+"</name>");
		}
		pw.println("</featuresname>");
		
		pw.println("<classes>");
		for (int i=0; i<classes.length; i++) {
			int classeReal=RecalculadorClasses.getClassesMapIndexReal().get(classes[i]);
			String classe=gp.getMapaClasses().get(classeReal);
			if (classe==null){
				classe=Integer.toString(classeReal);
			}
			pw.println("<value>"+classe+"</value>");
		}
		pw.println("</classes>");
		pw.println("</fileinformation>");// Final de informações do arquivo.
		
		pw.println("<patterns>");
		for(IPadrao p: listaComPadroes) {
			pw.println("<pattern>");
			for (int i=0; i<p.getCaracteristicas().length; i++) {
				pw.println("<feature>"+
						String.valueOf(p.getCaracteristicas()[i])+"</feature>");
				
			}
			// Each pattern's class gets the same translation as the class list, so memberclass
			// holds the same name or number that appears under classes.
			int classeReal=RecalculadorClasses.getClassesMapIndexReal().get(p.getClasse());
			String classe=gp.getMapaClasses().get(classeReal);
			if(classe==null){
				classe=Integer.toString(classeReal);
			}
			pw.println("<memberclass>"+classe+"</memberclass>");
			pw.println("</pattern>");
		}
		
		pw.println("</patterns>");
		pw.println("</set>");
		pw.close();
	}
	
	
	
	
	
	/**
	 * Loads patterns from a .dat file whose columns are split by two spaces and writes them as XML
	 * with three feature names. On any exception it prints the stack trace and returns before
	 * printing "d".
	 */
	public static void main(String[] args) {
		try{
			CarregaDat cd= new CarregaDat("C:\\patterns\\arquivo.dat", "  ");
			
			PersistorDados p = new PersistorDados();
			String nomes [] = {"Centromero","Altura","Raio" };
			p.gravaPadroesXml(cd.getPadroes(),"C:\\teste.xml", "ProjetoCromo", "Treinamento", nomes);
		}catch (Exception e){
			e.printStackTrace();
			return;
		}
		
		System.out.println("d");
	}

}
