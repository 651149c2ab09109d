package fan.utilitarias;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

public class fastFANTest {

	@After
	public void apagarRedesGravadas() {
		// cromot saves its best networks in the working folder.
		new File("amax.fan").delete();
		new File("amaxg.fan").delete();
	}

	private static void definir(fastFAN rede, String campo, String valor) throws Exception {
		Field f = fastFAN.class.getDeclaredField(campo);
		f.setAccessible(true);
		f.set(rede, valor);
	}

	@Test
	public void treinarAumentaOsAcertos() throws Exception {
		fastFAN rede = new fastFAN();
		definir(rede, "fileTreino", "src/data/cromo_tr.dat");
		definir(rede, "fileTeste", "src/data/cromo_ts.dat");
		assertTrue(rede.fanInit());

		assertTrue(rede.cromot(false, 0));
		// Untrained neurons all score 0, so only the first class is hit.
		assertEquals(6.0, rede.m_certos, 0.0);
		assertEquals(42.0, rede.m_total, 0.0);
		for (int epoca = 0; epoca < 5; epoca++) {
			rede.cromo();
			rede.cromot(false, 0);
		}
		assertTrue(rede.m_certos > 18);
		assertTrue(rede.max_tot > 0.4);
		assertTrue(new File("amax.fan").exists());
		// Training runs over all 84 training rows, not as many as the test file has.
		rede.cromo();
		assertEquals(84.0, rede.m_total, 0.0);
	}
}
