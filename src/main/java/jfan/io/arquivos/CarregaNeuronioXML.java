/*
 * Loads a FAN network from XML through the DOM. The header scalars, the normalization type and its
 * per-feature arrays are read first. Each neurone element then becomes a NeuronioFAN sized from
 * those scalars, with its class, penalty weight and raw matrix rows filled from the file. The
 * results are kept in fields and exposed through getters, which return the stored objects
 * themselves.
 */
package jfan.io.arquivos;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import jfan.fan.NeuronioFAN;
import jfan.fan.normalizadores.NormalizatorTypes;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Le uma rede gravada por PersistorDados.gravaNeuroniosFanXml: os neuronios com suas classes
 * reais e a normalizacao usada.
 */
public class CarregaNeuronioXML {

	private final ArrayList<NeuronioFAN> neuronios = new ArrayList<NeuronioFAN>();
	private double[] maximos;
	private double[] minimos;
	private double[] medias;
	private NormalizatorTypes tipoNormalizacao;
	private int raioDifuso;
	private int numeroSuporteConjuntoDifuso;

	/**
	 * A class that is not a number is mapped through gp, as CarregaXml does.
	 */
	public CarregaNeuronioXML(String arquivo, GerenciadorPadroes gp) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(arquivo));
		// The feature count, radius and support must be read before any neuron is built, because
		// they size its matrix.
		int numCaracteristicas = Integer.parseInt(texto(doc, "quantityfeatures"));
		raioDifuso = Integer.parseInt(texto(doc, "difuseradius"));
		numeroSuporteConjuntoDifuso = Integer.parseInt(texto(doc, "setdifusesupport"));
		Element normalizacao = (Element) doc.getElementsByTagName("normalization").item(0);
		// The type attribute must be an exact constant name; otherwise valueOf throws
		// IllegalArgumentException.
		tipoNormalizacao = NormalizatorTypes.valueOf(normalizacao.getAttribute("type"));
		// An absent tag yields an empty array instead of an error.
		minimos = valores(doc, "featuremin");
		maximos = valores(doc, "featuremax");
		medias = valores(doc, "featuremean");

		// Collects every neurone element in document order, so the list's order follows the file.
		NodeList neurones = doc.getElementsByTagName("neurone");
		for (int n = 0; n < neurones.getLength(); n++) {
			Element neurone = (Element) neurones.item(n);
			String sClasse = neurone.getAttribute("class");
			int classe;
			try {
				// Numeric classes are used as written; only names go through gp.
				classe = Integer.parseInt(sClasse);
			} catch (NumberFormatException nfe) {
				classe = gp.adicionarClasseParaMapeamento(sClasse);
			}
			// The matrix is suporte + 2 * raio + 2 columns wide: with raio 6 and support 100, that
			// is 114.
			NeuronioFAN neuronio = new NeuronioFAN(numCaracteristicas, numeroSuporteConjuntoDifuso, raioDifuso, classe);
			// A missing or non-integer weight attribute throws NumberFormatException.
			neuronio.setPesoPenalizacao(Integer.parseInt(neurone.getAttribute("weight")));
			// Each feature's values fill one matrix row, the sum column included.
			NodeList features = neurone.getElementsByTagName("feature");
			for (int i = 0; i < features.getLength(); i++) {
				Element feature = (Element) features.item(i);
				// The row is picked by the 1-based index attribute. Values fill from column 0,
				// which is point -raio, up to the last column, which holds the sum; they are
				// stored without recomputing it. Extra values throw, and missing ones leave zeros.
				double[] linha = neuronio.getMatrizNeural()[Integer.parseInt(feature.getAttribute("index")) - 1];
				NodeList valores = feature.getElementsByTagName("value");
				for (int j = 0; j < valores.getLength(); j++)
					linha[j] = Double.parseDouble(valores.item(j).getTextContent());
			}
			neuronios.add(neuronio);
		}
	}

	private static String texto(Document doc, String tag) {
		// Takes the first element with that tag anywhere in the document. If the tag is absent,
		// item(0) is null and this throws.
		return doc.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	private static double[] valores(Document doc, String tag) {
		NodeList lista = doc.getElementsByTagName(tag);
		// Sized by the count of elements and filled by their 1-based index attributes. With two
		// elements given as index 2 then index 1, each value lands in its own slot. An index
		// outside 1..count throws, and a repeated index leaves some slot at 0.
		double[] valores = new double[lista.getLength()];
		for (int i = 0; i < valores.length; i++) {
			Element e = (Element) lista.item(i);
			valores[Integer.parseInt(e.getAttribute("index")) - 1] = Double.parseDouble(e.getAttribute("value"));
		}
		return valores;
	}

	/**
	 * The same list on every call, so indexing it in place shows through later calls.
	 */
	public ArrayList<NeuronioFAN> getNeuroniosFAN() {
		return neuronios;
	}

	public double[] getMaximos() {
		return maximos;
	}

	public double[] getMinimos() {
		return minimos;
	}

	public double[] getMedias() {
		return medias;
	}

	public NormalizatorTypes getTipoNormalizacao() {
		return tipoNormalizacao;
	}

	public int getRaioDifuso() {
		return raioDifuso;
	}

	public int getNumeroSuporteConjuntoDifuso() {
		return numeroSuporteConjuntoDifuso;
	}
}
