package dorladex.eps;

/**
 * A long result handed back through a parameter.
 */
final class LongRes {
	long l;
}
