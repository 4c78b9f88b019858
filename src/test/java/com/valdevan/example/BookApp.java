/*
 * Configures and runs the example application. Spring configuration sets up an in-memory H2
 * database, a Hibernate session factory built from the entities in the po package, and a Hibernate
 * transaction manager. Component scanning picks up BookDao and BookService from this package.
 * proxyTargetClass makes the transactional proxies subclasses, so those beans can still be fetched
 * by their concrete class.
 */
package com.valdevan.example;

import com.valdevan.example.po.Book;
import com.valdevan.example.service.BookService;
import com.valdevan.example.vo.BookVo;
import com.valdevan.tools.hibernate.Pagation;

import java.io.Serializable;
import java.util.Properties;

import org.hibernate.SessionFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * The example caller: its Spring configuration, on H2 in memory, and a main that saves a book for
 * each argument, prints page 1 of size 2 as views, then deletes every book.
 */
@Configuration
@ComponentScan
@EnableTransactionManagement(proxyTargetClass = true)
public class BookApp {

	@Bean
	public LocalSessionFactoryBean sessionFactory() {
		LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so rows
		// written in one transaction are still there in the next.
		factory.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:books;DB_CLOSE_DELAY=-1"));
		factory.setPackagesToScan("com.valdevan.example.po");
		Properties properties = new Properties();
		// The schema is built from the scanned entities when the factory starts and dropped when
		// the context closes, so every new context starts with no rows.
		properties.setProperty("hibernate.hbm2ddl.auto", "create-drop");
		factory.setHibernateProperties(properties);
		return factory;
	}

	@Bean
	public HibernateTransactionManager transactionManager(SessionFactory sessionFactory) {
		return new HibernateTransactionManager(sessionFactory);
	}

	public static void main(String[] args) {
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(BookApp.class)) {
			BookService service = context.getBean(BookService.class);
			for (String title : args) {
				service.save(new Book(title));
			}
			// Page "1" with size "2": three titles, for example, give count 3, total pages 2,
			// records 1 to 2 and next page 2.
			Pagation pagation = service.findPage(BookVo.class, "1", "2");
			System.out.println("books " + pagation.getCount() + ", page " + pagation.getPageIndex() + " of " + pagation.getTotalPage() + ", records " + pagation.getStartRecord() + " to " + pagation.getEndRecord() + ", next page " + pagation.getNextPage());
			for (Object view : pagation.getRecords()) {
				System.out.println("  " + ((BookVo) view).getTitle());
			}
			// Deletes every id in one call through the array overload.
			service.delete(service.findAll().stream().map(Book::getId).toArray(Serializable[]::new));
			System.out.println("books left " + service.findAll().size());
		}
	}
}
